/*
 * Maps an error code to one of three categories.
 */
package com.torlanix.theme;

public final class ErrorCategoryMapper {
    public static int toCategory(int errorCode) {
        switch (errorCode) {
            // default shares this branch with the listed codes, so any unknown code, such as 42,
            // maps to 1.
            default:
            case 1003:
            case 1009:
            case 1010:
            case 1008:
            case 1012:
            case 1004:
            case 1002:
            case 1001:
            case 1005:
                return 1;
            case 1006:
                return 3;
            case 1011:
            case 1007:
                return 2;
        }
    }
}
