package com.syrofen.megoeventssdkhandler;


public class MegoRewardHandler {

}
