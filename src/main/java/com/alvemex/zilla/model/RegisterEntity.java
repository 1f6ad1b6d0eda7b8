package com.alvemex.zilla.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of RegisterUser.php, Register.php, Login.php and viewcount.php: a status ("1" success,
 * "3" failure) and the server's message.
 */
public class RegisterEntity {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

}
