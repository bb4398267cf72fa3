package ceej.awt;

import ceej.cwt.FontList;

/**
 * One native font of a logical font. A style the font family lacks is drawn with the plain face
 * and synthesized (syntheticAttribs holds Font.BOLD/Font.ITALIC). Exclusion ranges name the chars
 * this font must not be used for, so a later font of the logical font draws them.
 */
public class PhysicalFont {

    String name;
    int nativeID;
    int syntheticAttribs;
    /** Pairs of first and last char of each excluded range, or null. */
    char[] exclusionRanges;

    PhysicalFont(String name, int syntheticAttribs, char[] exclusionRanges) {
        this.name = name;
        this.syntheticAttribs = syntheticAttribs;
        this.exclusionRanges = exclusionRanges;
        nativeID = FontList.findFont(name);
    }

    public int getNativeID() {
        return nativeID;
    }

    public String getPhysicalName() {
        return name;
    }

    public int getSyntheticAttribs() {
        return syntheticAttribs;
    }

    public boolean hasRightToLeft() {
        return FontList.hasRightToLeftGlyphs(nativeID);
    }

    public boolean hasExclusion() {
        return exclusionRanges != null;
    }

    public boolean excluded(char c) {
        if (exclusionRanges == null)
            return false;
        for (int i = 0; i + 1 < exclusionRanges.length; i += 2) {
            if (c >= exclusionRanges[i] && c <= exclusionRanges[i + 1])
                return true;
        }
        return false;
    }
}
