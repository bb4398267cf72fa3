package rallavex.util;

import java.io.File;
import java.io.FilenameFilter;

class StatFilter implements FilenameFilter {
  /* Accepts file names for which Math.atoi returns a positive value
     and whose last character is a digit.
  */
  public boolean accept(File dir, String sFileName) {

      boolean bResult = false;

      if (Math.atoi(sFileName) > 0 &&
          Character.isDigit(sFileName.charAt(sFileName.length() - 1)))
          bResult = true;
      else
          bResult = false;

      return bResult;
  }
}
