package com.zallaria.digimob.digi;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the generateChecksum.php answer, a JSON object such as {"CHECKSUMHASH":"..."}.
 */
public class Checksum {

    @SerializedName("CHECKSUMHASH")
    private String checksumHash;

    public String getChecksumHash() {
        return checksumHash;
    }
}
