/*
 * Shared integer status codes for asynchronous results; SUCCESSAlt and SUCCESS_NODATA both equal
 * 2, so a check against either matches the other.
 */
package com.ralverio.policy.Interfaces;

public interface AsyncInterface {
    int SUCCESSAFTERTOKEN = 402;
    int SUCCESS = 1;
    int FAILURE = 0;
    int UNEXPECTEDERRROR = -1;
    int SUCCESSAlt = 2;
    int SUCCESS_NODATA = 2;
    int FROMGENERATETOKEN = 3;
    int SESSIONEXPIRE = 5;
}
