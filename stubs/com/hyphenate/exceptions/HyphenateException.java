// Stand-in for the Hyphenate chat SDK: the error EMClient.createAccount throws (account already exists).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
