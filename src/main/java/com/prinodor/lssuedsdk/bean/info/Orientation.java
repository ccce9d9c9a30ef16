package com.prinodor.lssuedsdk.bean.info;

public enum Orientation {
    LANDSCAPE, PORTRAIT
}
