package ceej.io.encoders;

import ceej.io.MultiByteToChar;

public class Enc_sjis_int extends MultiByteToChar
{
    static Object sjis_int_toUnicode;
    static Object sjis_int_fromUnicode;
    static String char2char_sjis_int =
        "";

    public Enc_sjis_int ()
    {
        encodingName = "sjis_int";
    }

    // Builds each direction's map lazily; the source table is released
    // once both maps have been created.
    public Object loadUnicodeMapping (boolean toUnicode)
    {
        if (toUnicode)
        {
            if (sjis_int_toUnicode == null)
            {
                sjis_int_toUnicode = createCharMap (char2char_sjis_int,
                                                    toUnicode);
                if (sjis_int_fromUnicode != null)
                    char2char_sjis_int = null;
            }
            return sjis_int_toUnicode;
        }
        else
        {
            if (sjis_int_fromUnicode == null)
            {
                sjis_int_fromUnicode = createCharMap (char2char_sjis_int,
                                                      toUnicode);
                if (sjis_int_toUnicode != null)
                    char2char_sjis_int = null;
            }
            return sjis_int_fromUnicode;
        }
    }
}
