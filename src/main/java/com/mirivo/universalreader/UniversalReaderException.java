/*
 * Carries a reader error as an IOException with an integer code. The int constructor also turns
 * that code into a message through a fixed table of descriptions.
 */
package com.mirivo.universalreader;

import java.io.IOException;

public final class UniversalReaderException extends IOException {
    private static final long serialVersionUID = 1;
    /**
     * Stays 0 for the no-arg and message constructors. The table also describes 0 as a successful
     * operation, so a 0 from getErrorCode can come from either source.
     */
    private int mErrorCode;

    public UniversalReaderException() {
        this.mErrorCode = 0;
    }

    public UniversalReaderException(String detailMessage) {
        super(detailMessage);
        this.mErrorCode = 0;
    }

    public UniversalReaderException(int errorCode) {
        // Calling getDescription inside super(...) is allowed because it is static and reads only
        // its argument.
        super(getDescription(errorCode));
        this.mErrorCode = errorCode;
    }

    /**
     * The outer switch handles codes -14 to 6; any other code falls to the inner switch, which
     * covers 16 to 19. Every remaining value, such as 7 or 20, gets "Unspecify error code "
     * followed by the number, for example "Unspecify error code 7".
     */
    private static String getDescription(int errorCode) {
        switch (errorCode) {
            case -14:
                return "Mifare value error";
            case -13:
                return "Mifare access error";
            case -12:
                return "Mifare bit count error";
            case -11:
                return "Mifare code error";
            case -10:
                return "Mifare authentication error";
            case -9:
                return "Mifare generic error";
            case -8:
                return "Mifare invalid key";
            case -7:
                return "Mifare EEPROM error";
            case -6:
                return "Mifare FIFO overflow";
            case -5:
                return "Mifare CRC error";
            case -4:
                return "Mifare frame error";
            case -3:
                return "Mifare parity error";
            case -2:
                return "Mifare collision error";
            case -1:
                return "Mifare timeout error";
            case 0:
                return "Operation sucessful";
            case 1:
                return "Invalid command code";
            case 2:
                return "Command not permitted";
            case 3:
                return "Card error";
            case 4:
                return "Syntax error";
            case 5:
                return "No response from device";
            case 6:
                return "No data available";
            default:
                switch (errorCode) {
                    case 16:
                        return "Barcode reader communication error";
                    case 17:
                        return "No barcode read";
                    case 18:
                        return "Barcode reader invalid command";
                    case 19:
                        return "Barcode reader not present";
                    default:
                        return "Unspecify error code " + errorCode;
                }
        }
    }

    /**
     * Returns the code given to the int constructor, or 0 for the other constructors.
     */
    public int getErrorCode() {
        return this.mErrorCode;
    }
}
