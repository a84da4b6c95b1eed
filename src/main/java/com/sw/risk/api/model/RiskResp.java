/*
 * Gson fills both fields from the reply and maps result_code through @SerializedName. Both are
 * boxed Integer, so a missing field reads as null, not 0.
 */
package com.sw.risk.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The risk server's reply: result_code (0 or 1 when the report was taken; 1 when a withdrawal may go ahead) and the
 * device's risk score.
 */
public class RiskResp {

    @SerializedName("result_code")
    private Integer resultCode;
    private Integer score;

    public Integer getResultCode() {
        return resultCode;
    }

    public Integer getScore() {
        return score;
    }
}
