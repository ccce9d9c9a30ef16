/*
 * Wraps a reply made of a message, a numeric result and a nested packet that holds a background
 * string and a status. No field carries @SerializedName, so under Gson's default naming the JSON
 * keys are the field names themselves.
 */
package com.torritor.sy.sdk.core.http.entity;

public class SyAntiAddictionResp {
    private String message;

    private PacketBean packet;

    private Integer result;

    public String getMessage() {
        return message;
    }

    public PacketBean getPacket() {
        return packet;
    }

    public Integer getResult() {
        return result;
    }

    public SyAntiAddictionResp setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Unlike setMessage and setResult, this returns void, so it cannot sit inside a setter chain.
     */
    public void setPacket(PacketBean packet) {
        this.packet = packet;
    }

    public SyAntiAddictionResp setResult(Integer result) {
        this.result = result;
        return this;
    }

    public class PacketBean {
        private String background;
        private Integer status;

        public String getBackground() {
            return background;
        }

        public Integer getStatus() {
            return status;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
