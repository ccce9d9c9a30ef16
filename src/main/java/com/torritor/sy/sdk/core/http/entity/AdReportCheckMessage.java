/*
 * A Gson-mapped holder for a report check result. It carries an auto-report flag, an auto-report
 * time, an integer report permission code and a price. Each field stays null when the JSON leaves
 * out its key, and the setters return this so calls can be chained.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AdReportCheckMessage {
    @SerializedName("autoReport")
    private Boolean autoReport;

    @SerializedName("autoReportTime")
    private Integer autoReportTime;

    @SerializedName("canReport")
    private Integer canReport;

    /**
     * BigDecimal keeps the price exactly as parsed, where a double could round it; compare values
     * with compareTo, because equals also compares scale (1.0 and 1.00 differ).
     */
    @SerializedName("price")
    private BigDecimal price;

    public Boolean getAutoReport() {
        return autoReport;
    }

    public Integer getAutoReportTime() {
        return autoReportTime;
    }

    /**
     * canReport is an Integer code, not a Boolean like autoReport, so callers test its value and
     * must check for null before unboxing.
     */
    public Integer getCanReport() {
        return canReport;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public AdReportCheckMessage setAutoReport(Boolean autoReport) {
        this.autoReport = autoReport;
        return this;
    }

    public AdReportCheckMessage setAutoReportTime(Integer autoReportTime) {
        this.autoReportTime = autoReportTime;
        return this;
    }

    public AdReportCheckMessage setCanReport(Integer canReport) {
        this.canReport = canReport;
        return this;
    }

    public AdReportCheckMessage setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }
}
