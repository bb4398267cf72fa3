package rallavex.util;

import com.rallavex.system.StringUtils;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import rallavex.constants.SystemConstraint;

/**
 * Class to be used by the protocol models to parse the String containing
 * the notification parameters (especially position-dependent).
 */
public final class NotificationToParse {
   /**
    * Default size of the buffer holding a parsed item.
    */
   public static final int MAX_PARSED_ITEM_SIZE = 512;

   public static final byte QUOTE      = 0X22;
   public static final byte SPACE      = 0X20;
   public static final byte TAB        = 0X09;
   public static final byte LINEFEED   = 0X0A;
   public static final byte RETURN     = 0X0D;
   /**
    * Each list ends in a 0 entry. isToken1 skips that last entry, and the strings below are built
    * without it.
    */
   static private final byte[] LINE_TOKENS = {LINEFEED, 0X00};
   static private final byte[] DEFAULT_TOKENS = {SPACE, TAB, LINEFEED, RETURN, 0X00};
   static private final byte[] QUOTE_TOKEN = {QUOTE, 0X00};

   static private final String QUOTE_STRING = new String(QUOTE_TOKEN, 0, QUOTE_TOKEN.length - 1);
   static private final String DEFAULT_STRING = new String(DEFAULT_TOKENS, 0, DEFAULT_TOKENS.length - 1);

   /**
    * Caps the length of any single item; a longer item makes the next* methods return false.
    * setParseBuffer replaces this array.
    */
   private byte[] m_parsedItem = new byte[MAX_PARSED_ITEM_SIZE];
   private int m_parsedSize = 0;

   private byte[] m_data;
   private int m_dataLength;
   private int m_index;
   private byte[] m_usertokens = null;
   private byte m_theToken;
   /**
    * Read once per instance. When false, the pure-Java parsers are used and StringUtils is never
    * called.
    */
   private boolean m_hasNativeCalls = SystemConstraint.hasSubsystem();

   private StringTokenizer m_token = null;
   private String m_tokenstr = null;

   /**
    * NotificationToParse Constructor
    * @param toParse The notification to be parsed.
    */
   public NotificationToParse(byte[] toParse) {
      m_data = toParse;
      // A null input is treated as empty; every next* call then returns false.
      m_dataLength = (m_data == null)?0:m_data.length;
      m_index = 0;
   } // constructor

   /**
    * NotificationToParse Constructor.  Allows you to modify the list of tokens
    * which are considered to break up a sequence of bytes into separate
    * items.  There's a default list consisting of space, tab, line feed,
    * and carriage return.
    *
    * @param toParse The notification to be parsed.
    * @param tokens A set of tokens to use.  If this contains a quote character,
    *    the whole set is ignored.
    */
   public NotificationToParse(byte[] toParse, byte[] tokens) {
      m_data = toParse;
      m_dataLength = (m_data == null)?0:m_data.length;
      m_usertokens = tokens;
      // A quote anywhere in the list discards the whole list; setting it to null also ends the
      // loop. nextTokenItem then has no user separators to split on.
      for (int i = 0; m_usertokens != null && i < m_usertokens.length; i++)
         if (m_usertokens[i] == QUOTE)
            m_usertokens = null;
      // isToken1 never compares the last entry, so the list must end in a 0 entry like the
      // built-in lists. One is appended unless the caller already supplied it; {'\\'} becomes
      // {'\\', 0}.
      if (m_usertokens != null && m_usertokens[m_usertokens.length - 1] != 0) {
         byte[] newtokens = new byte[m_usertokens.length + 1];
         System.arraycopy(m_usertokens, 0, newtokens, 0, m_usertokens.length);
         newtokens[m_usertokens.length] = 0;
         m_usertokens = newtokens;
      }
      m_index = 0;
   } // constructor


   /**
    * Private internal method for moving through a sequence of tokens
    * without using the native method calls.
    * @return a boolean indicating whether a complete and valid item was found.
    */
   private final boolean nonNative_NextItem() {
      m_parsedSize = 0;
      // Nonzero and not a quote, so when no byte is read because the data is exhausted, neither
      // the quoted branch nor the keep-first-byte branch below runs, and the call returns false.
      m_theToken = 1;

      try {
         // Stops on the first non-separator or on a quote; either way that byte already sits in
         // m_parsedItem[0], not yet counted.
         while (m_index < m_dataLength && isToken() != 0 && m_theToken != QUOTE)
            ; // find token if any

         // Only a quote ends the next loop, so spaces, tabs and line ends inside the quotes stay
         // in the item; the quotes themselves are never counted.
         if (m_index < m_dataLength && m_theToken == QUOTE) {
            while (m_index < m_dataLength && isToken() != QUOTE)
                m_parsedSize++;
            // m_theToken is QUOTE only if a closing quote was read. Running out of data leaves the
            // last byte's class here, so an unterminated quote returns false. An empty pair ""
            // returns true with size 0.
            return m_theToken == QUOTE;
         }

         // Inside the data m_theToken is always 0 here, meaning the skip loop stopped on a real
         // character, so count it. If that character was the last byte of the data, m_theToken ==
         // 0 still keeps it.
         if (m_index < m_dataLength || m_theToken == 0) {
            m_parsedSize++; // move past single skipped char
         }

         // The separator that ends the item is read and consumed but not counted. A quote counts
         // as a separator here, so a quote right after an unquoted item ends it and is swallowed.
         while (m_index < m_dataLength && isToken() == 0) {
            m_parsedSize++;
         }
      }  catch (ArrayIndexOutOfBoundsException e) {
         return false;
      }

      // Zero when only separators were left.
      return m_parsedSize != 0;
   }


   /**
    * Private internal method for moving through a sequence of tokens
    * while only considering line-feed to be the separator.
    * @return a boolean indicating whether a complete and valid item was found.
    */
   private final boolean nonNative_NextLineItem() {
      m_parsedSize = 0;
      m_theToken = 1;

      try {
         // no quotes with this flavor
         if (m_index < m_dataLength && isToken0() != 0) {
            // A line feed at the current index is consumed and reported as an empty line (size 0,
            // true), matching the empty item getItemUsingToken gives for a leading separator.
            return true;
         }

         // The first byte read was not a line feed, so keep it.
         if (m_index < m_dataLength || m_theToken == 0) {
            m_parsedSize++; // move past single skipped char
         }

         while (m_index < m_dataLength && isToken0() == 0) {
            m_parsedSize++;
         }
      } catch (ArrayIndexOutOfBoundsException e) {
         return false;
      }

      return m_parsedSize != 0;
   }

   /**
    * Private internal method for moving through a sequence of tokens
    * using a user-specified set of tokens for breaking up the sequence bytes.
    * This function does NOT have the ability of finding quoted fields.
    * @return a boolean indicating whether a complete and valid item was found.
    */
   private final boolean nonNative_NextTokenItem() {
      m_parsedSize = 0;
      m_theToken = 1;

      try {
         // no quotes with this flavor
         if (m_index < m_dataLength && isToken1() != 0) {
            // Same rule for the user separators: two in a row produce one empty item between them.
            return true;
         }

         if (m_index < m_dataLength || m_theToken == 0) {
            m_parsedSize++; // move past single skipped char
         }

         while (m_index < m_dataLength && isToken1() == 0) {
            m_parsedSize++;
         }
      } catch (ArrayIndexOutOfBoundsException e) {
         return false;
      }

      return m_parsedSize != 0;
   }


   /**
    * Returns a reference to the array which contains the
    * area to which the next item was parsed.
    * @return a byte array in which the next parsed item is valid from
    *    index 0 through getParsedSize() - 1.
    */
   public byte[] getParsedItem() {
      // Every parse call reuses this same array, so copy out anything needed before the next call.
      return m_parsedItem;
   } // getParsedItem


   /**
    * Get the size of the parsed item.
    * @return The number of bytes in the parsed item.
    */
   public int getParsedSize() {
      return m_parsedSize;
   } // getParsedSize


   /**
    * Internal method to check if a character is a token.
    * @return The current token or 0 if the current token was not one of the tokens.
    */
   private final byte isToken() {
      // The byte is stored at m_parsedItem[m_parsedSize] before it is classified. A caller keeps
      // it by incrementing m_parsedSize, or drops a separator by leaving the size alone so the
      // next read overwrites it. An item longer than the buffer makes this store throw
      // ArrayIndexOutOfBoundsException, which every caller turns into false.
      m_theToken = m_parsedItem[m_parsedSize] = m_data[m_index++];  // get a char
      switch (m_theToken) {
      case SPACE:
      case TAB:
      case LINEFEED:
      case RETURN:
      case QUOTE:
         break;
      default:
         m_theToken = 0;
         break;
      }
      return m_theToken;
   } // isToken

   /**
    * Alternate version for tokens.
    * @return The current token or 0 if the current token was not one of the tokens.
    */
   private final byte isToken0() {
      m_theToken = m_parsedItem[m_parsedSize] = m_data[m_index++];  // get a char
      switch (m_theToken) {
      case LINEFEED:
         break;
      default:
         m_theToken = 0;
         break;
      }
      return m_theToken;
   } // isToken0

   /**
    * Alternate version for tokens.
    * @return The current token or 0 if the current token was not one of the tokens.
    */
   private final byte isToken1() {
      m_theToken = m_parsedItem[m_parsedSize] = m_data[m_index++];  // get a char
      if (m_usertokens != null) {
         // Stops before the final 0 entry, so a 0 byte in the data splits items only if the caller
         // listed 0 before the end.
         for (int i = 0; i < m_usertokens.length - 1; i++) {
            if (m_theToken == m_usertokens[i])
               return m_theToken;
         }
         m_theToken = 0;
      } else
         m_theToken = 0;
      return m_theToken;
   } // isToken1


   /**
    * Method to get the next item to be parsed.  If a quoted
    * string is encountered, it will be treated as one item,
    * even if there are white-space characters within the quoted
    * sequence.
    * @return A boolean indicating whether a complete valid item was found.
    */
   public final boolean nextItem() {
      int old_m_parsedSize = m_parsedSize;

      if (!m_hasNativeCalls)
         return nonNative_NextItem();
      m_parsedSize = 0;

      if (m_data == null || m_index >= m_dataLength)
         return false;

      if (!m_hasNativeCalls)
         return nonNative_NextItem();

      // skip tokens
      try {
         m_index += StringUtils.strSpan(m_data, m_index, DEFAULT_TOKENS);
      } catch (UnsatisfiedLinkError e) {
         // Reached when the native call cannot be linked. m_hasNativeCalls stays true, so each
         // later call tries the native path again before falling back.
         m_parsedSize = old_m_parsedSize;
         return nonNative_NextItem();
      }

      try {
         if (m_index < m_dataLength && m_data[m_index] == QUOTE) {
            int saveindex = m_index;
            // got a quoted string here.
            m_parsedSize = StringUtils.strCSpan(m_data, ++m_index, QUOTE_TOKEN);
            System.arraycopy(m_data, m_index, m_parsedItem, 0, m_parsedSize);
            // skip the string and closing quote
            m_index += m_parsedSize + 1;
            // True only if the byte before the new index is the closing quote. An unterminated
            // quote leaves some other byte there, or pushes the index past the array and lands in
            // the catch. For "" the span is 0 and the index moves by 2, giving an empty item.
            return m_data[m_index-1] == QUOTE && m_index >= saveindex + 2;
         } else {
            // Only separators were left.
            if (m_index >= m_dataLength)
               return false;

            // get an unquoted item
            m_parsedSize = StringUtils.strCSpan(m_data, m_index, DEFAULT_TOKENS);
            System.arraycopy(m_data, m_index, m_parsedItem, 0, m_parsedSize);

            // skip token and string
            m_index += m_parsedSize + 1;

            return true;
         }
      } catch (ArrayIndexOutOfBoundsException e) {
      }

      return false;
   }


   /**
    * Method to get the next item to be parsed using any token.
    * @param tokenToUse The token list to use.
    * @return A boolean indicating whether a complete valid item was found.
    */
   private final boolean getItemUsingToken(byte[] tokenToUse) {
      m_parsedSize = 0;
      // A null list yields no item at all, whether none was given or it was discarded for
      // containing a quote.
      if (m_data == null || tokenToUse == null)
         return false;

      try {
         if (m_index >= m_dataLength)
            return false;

         m_parsedSize = StringUtils.strCSpan(m_data, m_index, tokenToUse);
         // A separator sits at the current index: consume it and report an empty item, so a\\b
         // split on backslash gives a, an empty item and b.
         if (m_parsedSize == 0) {
            // bump past the token
            m_index++;
            return true;
         }
         System.arraycopy(m_data, m_index, m_parsedItem, 0, m_parsedSize);
         // skip token and string
         m_index += m_parsedSize + 1;

         return true;
      } catch (ArrayIndexOutOfBoundsException e) {
      } // catch
      return false;
   }

   /**
    * Method to get the next item to be parsed. This method respects
    * '\n' as the only token breaker; a trailing '\r' is dropped from the item.
    * There is no special support for '"' characters.
    * @return A boolean indicating whether a complete valid item was found.
    */
   public final boolean nextLineItem() {
      boolean result;
      // The carriage-return strip below applies after either parser, so Hello\r\n yields Hello on
      // both paths.
      if (!m_hasNativeCalls) {
         result = nonNative_NextLineItem();
      } else {
         try {
            result = getItemUsingToken(LINE_TOKENS);
         } catch (UnsatisfiedLinkError e) {
            result = nonNative_NextLineItem();
         }
      }

      // ignore any residual '\r'
      if (result && m_parsedSize > 0 && m_parsedItem[m_parsedSize - 1] == RETURN)
         m_parsedSize--;
      return result;
   }

   /**
    * Get the next item from the buffer using the token list specified through
    * the constructor.
    * @return A boolean indicating whether a complete valid item was found.
    */
   public final boolean nextTokenItem() {
      if (!m_hasNativeCalls)
         return nonNative_NextTokenItem();

      try {
         return getItemUsingToken(m_usertokens);
      } catch (UnsatisfiedLinkError e) {
         return nonNative_NextTokenItem();
      } // catch
   } // nextTokenItem


   /**
    * Recycles this parser for parsing a different input
    * @param newToParse reference to the new message to parse.
    */
   public final void reset(byte[] newToParse) {
      m_data = newToParse;
      m_dataLength = (m_data == null)?0:m_data.length;
      m_index = 0;
      m_token = null;
   } // reset


   /**
    * Recycles this parser for parsing a different input, of which only
    * the first length bytes are used.  If length is shorter than the array,
    * a null byte is written at that position.
    * @param newToParse reference to the new message to parse.
    * @param length The length of newToParse (usually message.length()) in the
    *    case  of ByteArrayOutputStreams.
    */
   public final void reset(byte[] newToParse, int length) {
      // setDataLength also rewinds, and may write a 0 into newToParse at position length.
      reset(newToParse);
      setDataLength(length);
      m_index = 0;
      m_token = null;
   } // reset


   /**
    * Method to check if the parsed string matches the input byte array.
    * @param compareto The byte array to compare to.
    * @return true if it matches.  If the byte arrays are of different sizes
    *     false is returned.
    */
   public final boolean equals(byte[] compareto) {
      try {
         for (int i = 0; i < m_parsedSize; i++) {
            if (m_parsedItem[i] != compareto[i])
               return false;
         }
         // Every parsed byte matched, so the arrays are equal only if compareto has no extra
         // bytes. A shorter compareto throws inside the loop and gives false.
         return (m_parsedSize == compareto.length);
      } catch (ArrayIndexOutOfBoundsException e) {
      }
      return false;
   } // equals

   /**
    * Method to check if the two byte arrays a equal.
    * @param first The first byte array.
    * @param second The byte array to compare to.
    * @return true if it matches.  If the byte arrays are of different sizes
    *     false is returned.
    */
   static public final boolean equals(byte[] first, byte[] second) {
      int  firstLength = first.length;
      try {
         for (int i = 0; i < firstLength; i++) {
            // A shorter second array throws at its first missing index and gives false.
            if (first[i] != second[i])
               return false;
         }
         return (first.length == second.length);
      } catch (ArrayIndexOutOfBoundsException e) {
      }
      return false;
   } // equals


   /**
    * Method to get the next item as a string.
    * @return The next item parsed.
    * @throws NoSuchElementException if there are no more items.
    */
   public final String nextItemString() throws NoSuchElementException {
      // Decodes with the platform default charset.
      if (nextItem())
         return new String(m_parsedItem, 0, m_parsedSize);
      throw new NoSuchElementException();
   }

   /**
    * Method to get the next line item as a string.
    * @return The next item parsed.
    * @throws NoSuchElementException if there are no more items.
    */
   public final String nextLineItemString() throws NoSuchElementException {
      if (nextLineItem())
         return new String(m_parsedItem, 0, m_parsedSize);
      throw new NoSuchElementException();
   }

   /**
    * Method to get the next token item as a string.
    * @return The next item parsed.
    * @throws NoSuchElementException if there are no more items.
    */
   public final String nextTokenItemString() throws NoSuchElementException {
      if (nextTokenItem())
         return new String(m_parsedItem, 0, m_parsedSize);
      throw new NoSuchElementException();
   }

   /**
    * Change the parse buffer to either increase or decrease the maximum parsed item.
    * @param newbuffer The new buffer of parsed bytes.
    */
   public final void setParseBuffer(byte[] newbuffer) {
      m_parsedItem = newbuffer;
   }

   /**
    * Adjusts the length of the input data to a new value, writing a null byte
    * at the new length if it lies within the data, and rewinds the parser.
    * @param newLength The new length to set to.
    */
   public final void setDataLength(int newLength) {
      if (m_data == null)
         return;
      m_dataLength = newLength;
      // Writes into the caller's array: with a 10-byte array and length 6, byte 6 becomes 0 and
      // bytes 0 to 5 are parsed.
      if (m_dataLength < m_data.length)
         m_data[m_dataLength] = 0;
      m_index = 0;
   } // setDataLength

   /** @return An array of the rest of the strings in the buffer. */
   public String[] getArray() {
      return getArray(this);
   }

   /**
    * @param parameters The parameter buffer from which to get the remaining items.
    * @return The rest of the strings in the buffer. */
   static public String[] getArray(NotificationToParse parameters) {
      PVector v = getVector(parameters);
      String result[] = new String[v.size()];
      v.copyInto(result);
      return result;
   }

   /** @return Vector of the rest of the strings in the buffer. */
      static public PVector getVector(NotificationToParse parameters) {
      PVector v = new PVector();
      try {
         while (true) {
            // Collects items until the first call that fails. An item longer than the buffer or an
            // unterminated quote ends the list there and leaves the rest of the data unread.
            v.addElement(parameters.nextItemString());
         }
      } catch (NoSuchElementException e) {
      }
      return v;
   }

   /** @return An array of the rest of the strings in the buffer (using line feed). */
   public String[] getLineArray() {
      return getLineArray(this);
   }

   /**
    * @param parameters The parameter buffer from which to get the remaining items.
    * @return The rest of the strings in the buffer. (Using line feed). */
   static public String[] getLineArray(NotificationToParse parameters) {
      PVector v = getLineVector(parameters);
      String result[] = new String[v.size()];
      v.copyInto(result);
      return result;
   }

   /** @return Vector of the rest of the strings in the buffer. (Using line feed)*/
      static public PVector getLineVector(NotificationToParse parameters) {
      PVector v = new PVector();
      try {
         while (true) {
            // A trailing line feed adds no empty last item, but bytes after it do: "Hello"\n
            // followed by a space gives "Hello" with its quotes, then a single space.
            v.addElement(parameters.nextLineItemString());
         }
      } catch (NoSuchElementException e) {
      }
      return v;
   }


   /** @return An array of the rest of the strings in the buffer (using token breakers). */
   public String[] getTokenArray() {
      return getTokenArray(this);
   }

   /**
    * @param parameters The parameter buffer from which to get the remaining items.
    * @return The rest of the strings in the buffer. (Using token breakers). */
   static public String[] getTokenArray(NotificationToParse parameters) {
      PVector v = getTokenVector(parameters);
      String result[] = new String[v.size()];
      v.copyInto(result);
      return result;
   }

   /** @return Vector of the rest of the strings in the buffer. (Using token breakers)*/
      static public PVector getTokenVector(NotificationToParse parameters) {
      PVector v = new PVector();
      try {
         while (true) {
            // Adjacent separators produce empty strings; splitting Hello world \\ on backslash
            // gives "Hello world " and "".
            v.addElement(parameters.nextTokenItemString());
         }
      } catch (NoSuchElementException e) {
      }
      return v;
   }

   /**
    * Method to scan a vector of parsed results for any results that contain
    * a sub-token that result in the sub-token being consumed and joined up
    * with the neighboring result (without the token).  The given vector is
    * modified in place and returned.
    * @param parsedResult The result of getTokenVector()
    * @param subtoken The sub-token to look for (usually QUOTE or an arbitrary token)
    * @param origtoken The original token used to generate the vector (i.e. this.getTokenVector()->scanSubTokens(...))
    * @return The same vector with the joined-up items.
    */
   static public PVector scanSubTokens(PVector parsedResult, byte subtoken, byte origtoken) {
      char sub = (char)subtoken;
      final String orig = new String(new byte[] {origtoken});
      Enumeration en = parsedResult.elements();
      // Position of s in the vector; this local shadows the field of the same name.
      int m_index = 0;
      try {
         while (en.hasMoreElements()) {
            String s = (String)en.nextElement();
            final int slen = s.length();
            final int slene = slen - 1;
            try {
               // An empty item throws here and is left unchanged; the finally block still advances
               // the position.
               if (s.charAt(0) == sub) {
                  // we have a quote of some sort.
                  if (slen > 1 && s.charAt(slene) == sub)
                     parsedResult.setElementAt(s.substring(1, slene), m_index);
                  else {
                     // The next item is assumed to end with the closing quote, and its last
                     // character is dropped unchecked. With no next item, NoSuchElementException
                     // ends the scan and the open item stays as it is. Splitting
                     // "Hello\world"\again on backslash gives "Hello, world" and again; the first
                     // two rejoin as Hello\world.
                     String snext = (String)en.nextElement();
                     // A lone quote item contributes only the separator, so a quote item followed
                     // by another quote item joins to a single backslash.
                     parsedResult.setElementAt(
                          (slen > 1?s.substring(1):"")
                        +orig
                        +snext.substring(0, snext.length() - 1)
                        , m_index
                        );
                     parsedResult.removeElementAt(m_index + 1);
                     en = parsedResult.elements();
                     for (int i = 0; i <= m_index; i++)
                        en.nextElement();
                  }

               }
            } catch (StringIndexOutOfBoundsException e) {
            } finally {
               m_index++;
            }
         }
      } catch (NoSuchElementException e) {
      }
      return parsedResult;
   }


   static private boolean testParser(NotificationToParse n, String[] result) {
      // Plain inputs go through nextItem, token inputs through nextTokenItem. Both results are
      // then rejoined with a backslash, the separator the token tests use.
      PVector parsedV = n.m_usertokens == null ? scanSubTokens(
           NotificationToParse.getVector(n), QUOTE, "\\".getBytes()[0])
         : scanSubTokens(
           NotificationToParse.getTokenVector(n), QUOTE, "\\".getBytes()[0]);
      String[] parsed = new String[parsedV.size()];
      parsedV.copyInto(parsed);
      if (parsed.length == result.length) {
         for (int to = 0; to < parsed.length; to++)
            if (!parsed[to].equals(result[to]))
               return false;
         return true;
      }
      return false;
   } // testParser

   static private boolean testLineParser(String input, String[] result) {
      NotificationToParse n = new NotificationToParse(input.getBytes());
      String[] parsed = n.getLineArray();
      if (parsed.length == result.length) {
         for (int to = 0; to < parsed.length; to++)
            if (!parsed[to].equals(result[to]))
               return false;
         return true;
      }
      return false;
   } // testLineParser

   /**
    * Selftest and example code.
    */
   static public void main(String[] args) {
      String[] inputs = {
           "Hello",
           " Hello",
           " Hello ",
           "Hello ",
           "Hello world",
           " Hello world",
           " Hello world ",
           "Hello world ",
           "Hello",
           "\tHello",
           "\tHello\t",
           "Hello\t",
           "Hello\tworld",
           "\tHello\tworld",
           "\tHello\tworld\t",
           "Hello\tworld\t",
           "Hello",
           "\nHello",
           "\nHello\n",
           "Hello\n",
           "Hello\nworld",
           "\nHello\nworld",
           "\nHello\nworld\n",
           "Hello\nworld\n",
           "Hello",
           "\rHello",
           "\rHello\r",
           "Hello\r",
           "Hello\rworld",
           "\rHello\rworld",
           "\rHello\rworld\r",
           "Hello\rworld\r",
           "Hello",
           " \tHello",
           " \tHello \t",
           "Hello \t",
           "Hello \tworld",
           " \tHello \tworld",
           " \tHello \tworld \t",
           "Hello \tworld \t",
           "Hello",
           " \nHello",
           " \nHello \n",
           "Hello \n",
           "Hello \nworld",
           " \nHello \nworld",
           " \nHello \nworld \n",
           "Hello \nworld \n",
           "Hello",
           " \rHello",
           " \rHello \r",
           "Hello \r",
           "Hello \rworld",
           " \rHello \rworld",
           " \rHello \rworld \r",
           "Hello \rworld \r",
           "Hello",
           " \t\nHello",
           " \t\nHello \t\n",
           "Hello \t\n",
           "Hello \t\nworld",
           " \t\nHello \t\nworld",
           " \t\nHello \t\nworld \t\n",
           "Hello \t\nworld \t\n",
           "Hello",
           " \t\rHello",
           " \t\rHello \t\r",
           "Hello \t\r",
           "Hello \t\rworld",
           " \t\rHello \t\rworld",
           " \t\rHello \t\rworld \t\r",
           "Hello \t\rworld \t\r",
           "Hello",
           " \t\n\rHello",
           " \t\n\rHello \t\n\r",
           "Hello \t\n\r",
           "Hello \t\n\rworld",
           " \t\n\rHello \t\n\rworld",
           " \t\n\rHello \t\n\rworld \t\n\r",
           "Hello \t\n\rworld \t\n\r",
        };
      String[][] results = {
          {"Hello"},                        // "Hello"
          {"Hello"},                        // " Hello"
          {"Hello"},                        // " Hello "
          {"Hello"},                        // "Hello "
          {"Hello", "world"},               // "Hello world"
          {"Hello", "world"},               // " Hello world"
          {"Hello", "world"},               // " Hello world "
          {"Hello", "world"},               // "Hello world "
        };
      String[] quoteinputs = {
          "\"Hello\"",
          " \"Hello\"",
          " \"Hello\" ",
          "\"Hello\" ",
          "\"Hello world\"",
          " \"Hello world\"",
          " \"Hello world\" ",
          "\"Hello world\" ",
          "\"Hello world\"  \"again\"",
          " \"Hello world\" \"again\"",
          " \"Hello world\" \"again\" ",
          "\"Hello world\" \"again\"",
          "\"Hello world\"  \"\" \"again\"",
          " \"Hello world\" \"again\" \"\"",
          " \"Hello world\" \"again\" \"\" ",
          "\"\" \"Hello world\" \"again\"",
          "\"Hello\"",
          "\t\"Hello\"",
          "\t\"Hello\"\t",
          "\"Hello\"\t",
          "\"Hello\tworld\"",
          "\t\"Hello\tworld\"",
          "\t\"Hello\tworld\"\t",
          "\"Hello\tworld\"\t",
        };
      String[][] quoteresults = {
          {"Hello"},
          {"Hello"},
          {"Hello"},
          {"Hello"},
          {"Hello world"},
          {"Hello world"},
          {"Hello world"},
          {"Hello world"},
          {"Hello world", "again"},
          {"Hello world", "again"},
          {"Hello world", "again"},
          {"Hello world", "again"},
          {"Hello world", "", "again"},
          {"Hello world", "again", ""},
          {"Hello world", "again", ""},
          {"", "Hello world", "again"},
          {"Hello"},
          {"Hello"},
          {"Hello"},
          {"Hello"},
          {"Hello\tworld"},
          {"Hello\tworld"},
          {"Hello\tworld"},
          {"Hello\tworld"},
        };
      String[] lineinputs = {
          "Hello\n",
          " Hello\n",
          " Hello \n",
          "Hello \n",
          "Hello world\n",
          " Hello world\n",
          " Hello world \n",
          "Hello world \n",
          "Hello\r\n",
          " Hello\r\n",
          " Hello \r\n",
          "Hello \r\n",
          "Hello world\r\n",
          " Hello world\r\n",
          " Hello world \r\n",
          "Hello world \r\n",
          "\"Hello\"\n",
          " \"Hello\"\n",
          " \"Hello\" \n",
          "\"Hello\"\n ",
        };
      String[][] lineresults = {
          {"Hello"},                        // "Hello"
          {" Hello"},                       // " Hello"
          {" Hello "},                      // " Hello "
          {"Hello "},                       // "Hello "
          {"Hello world"},                  // "Hello world"
          {" Hello world"},                 // " Hello world"
          {" Hello world "},                // " Hello world "
          {"Hello world "},                 // "Hello world "
          {"Hello"},
          {" Hello"},
          {" Hello "},
          {"Hello "},
          {"Hello world"},
          {" Hello world"},
          {" Hello world "},
          {"Hello world "},
          {"\"Hello\""},
          {" \"Hello\""},
          {" \"Hello\" "},
          {"\"Hello\"", " "},
        };
      String[] tokeninputs = {
          "Hello\\",            // "Hello\"
          " Hello\\",           // " Hello\"
          " Hello \\",          // " Hello \"
          "Hello \\",           // "Hello \"
          "Hello world\\",      // "Hello world\"
          " Hello world\\",     // " Hello world\"
          " Hello world \\",    // " Hello world \"
          "Hello world \\\\",   // "Hello world \\"
          "\"Hello\\world\"",   // "Hello\world"
          "\"Hello\\world\"\\again",   // "Hello\world","again"
          "\"Hello world\"\\\\",   // "Hello world","\"
          "\"\"\\\\",           // "","\"
          "\"\\\"\\\\",         // "\\\"","\"
        };
      String[][] tokenresults = {
          {"Hello"},            // "Hello"
          {" Hello"},           // " Hello"
          {" Hello "},          // " Hello "
          {"Hello "},           // "Hello "
          {"Hello world"},      // "Hello world"
          {" Hello world"},     // " Hello world"
          {" Hello world "},    // " Hello world "
          {"Hello world ", ""},    // "Hello world ", ""
          {"Hello\\world"},     // "Hello\world"
          {"Hello\\world", "again"},     // "Hello\world","again"
          {"Hello world", ""},  // "Hello world", ""
          {"", ""},             // "", ""
          {"\\", ""},           // "\", ""
        };

      int failures = 0;

      // Each block of eight inputs is the same words with a different separator set, so result
      // wraps to 0 after every eighth input and the eight expected results repeat.
      for (int test = 0, result = 0; test < inputs.length; test++, result++) {
         if (result >= results.length)
            result = 0;
         NotificationToParse n = new NotificationToParse(inputs[test].getBytes());
         if (!testParser(n, results[result])) {
            System.out.println("NotificationToParse SELF-TEST failed at input #"+test+", result #"+result);
            failures++;
         }
      }
      for (int test = 0; test < quoteinputs.length; test++) {
         if (!testParser(new NotificationToParse(quoteinputs[test].getBytes()), quoteresults[test])) {
            System.out.println("NotificationToParse QUOTE-SELF-TEST failed at input #"+test);
            failures++;
         }
      }
      for (int test = 0; test < lineinputs.length; test++) {
         if (!testLineParser(lineinputs[test], lineresults[test])) {
            System.out.println("NotificationToParse LINE-SELF-TEST failed at input #"+test);
            failures++;
         }
      }
      for (int test = 0; test < tokeninputs.length; test++) {
         if (!testParser(
               new NotificationToParse(tokeninputs[test].getBytes(), "\\".getBytes()),
               tokenresults[test]))
         {
            System.out.println("NotificationToParse TOKEN-SELF-TEST failed at input #"+test);
            failures++;
         }
      }
      // The empty instance exists only to obtain the class name.
      System.out.println("SELF-TEST for "+new NotificationToParse("".getBytes()).getClass().getName()+", "+failures+" failures.");
   } // static main
} // NotificationToParse
