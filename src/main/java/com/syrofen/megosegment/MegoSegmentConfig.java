package com.syrofen.megosegment;


public class MegoSegmentConfig {

}
