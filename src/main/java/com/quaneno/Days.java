package com.quaneno;

public class Days implements java.io.Serializable {
}
