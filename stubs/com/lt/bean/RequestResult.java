// Stand-in for the com.lt base library: raw result of one HTTP request.
package com.lt.bean;

public class RequestResult {
    /** HTTP status, 200 on success, or an app error code such as 10000 */
    public int status;
    /** request code the result belongs to */
    public int what;
    public String message;
    /** response body */
    public String data;
}
