package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 悬浮球信息：jumpPacket 1 跳转红包
 */
public class SyFloatInfoResp {
    @SerializedName("jump_packet")
    private Integer jumpPacket;

    public Integer getJumpPacket() {
        return jumpPacket;
    }
}
