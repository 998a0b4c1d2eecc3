/*
 * Declares two callbacks: callback passes login and VIP flags plus four identifier strings, and
 * loginMi takes no arguments.
 */
package com.pelnetec.ads;

public interface LoginListener {
    void callback(boolean loginState,boolean vipState,String userId,String oaId,String vaId,String ak);

    void loginMi();

}
