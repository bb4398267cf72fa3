/*
 * Declares password policy checks, history and age-alarm upkeep, and hashing helpers, keyed by
 * password file name or password type.
 */
package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Password rules, ages and history, and digests. Registered as "ISecurityManager".
 */
public interface ISecurityManager
{
    void addToPasswordHistory(String pwFileName, String newPassword);
    String generateDigest(String szDigest, String szValue);
    String generateMD4Hash(String szValue);
    /**
     * Age status is read by password type, while the age alarms below are reset by password file
     * name.
     */
    String getMaxAgeStatus(String tempPWType);
    String getMinAgeStatus(String tempPWType);
    boolean getPWAgeEnabled(String ageType, String tempPWType);
    boolean getReenteredPasswordStatus(String pwFileName);
    /**
     * Validation results come back as a PVector, not a boolean, so one call can carry more than
     * one result.
     */
    PVector processPasswordValidationCode(PVector validationCodeVector, String pwFileName, boolean bIsEmbedded);
    void resetPasswordMaxAgeAlarm(String pwFileName);
    void resetPasswordMinAgeAlarm(String pwFileName);
    boolean validPWMinChangedChars(String tempMinChangedChars, String tempCurrentPassword, String tempNewPassword);
    void validateMaxPasswordAge();
    void validatePasswordAge();
    PVector validateStrongPassword(String pwFileName, String newPassword);
}
