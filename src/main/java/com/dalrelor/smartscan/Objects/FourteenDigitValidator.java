package com.dalrelor.smartscan.Objects;

/**
 * Stateless apart from the code it wraps, so isValid() gives the same answer on every call.
 */
public class FourteenDigitValidator {

    private final String code;

    /**
     * Constructs a new <code>FourteenDigitValidator</code>.
     * @param code       The String to check by validator.
     */
    public FourteenDigitValidator(String code) {
        this.code = code;
    }

    /**
     * Returns true if the code has exactly 14 digits and its first two digits are at most 13.
     */
    public boolean isValid() {
        // A null code throws NullPointerException here. Any length other than 14 falls through to
        // false.
        if(code.length() == 14) {

            if(!code.matches("^\\d+$")) {
                return false;
            } else {
                String prefix = code.substring(0,2);

                int intPrefix;

                try{
                    intPrefix = Integer.parseInt(prefix);
                } catch(Exception e){
                    return false;
                }

                // The two-digit prefix must be 00 to 13. For example, "13000000000000" is valid
                // and "14000000000000" is not.
                if(intPrefix <= 13) {

                    return true;
                }
            }
        }
        return false;
    }
}
