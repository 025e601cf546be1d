// Stand-in for the com.lt base library: checked exception for the library's own failures.
package com.lt.exception;

public class CustomException extends Exception {

    public CustomException(String msg) {
        super(msg);
    }
}
