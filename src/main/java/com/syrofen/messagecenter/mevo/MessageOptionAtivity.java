package com.syrofen.messagecenter.mevo;

import com.syrofen.messagecenter.MessageCenterActivity;

/**
 * The message center as the band app opens it.
 */
public class MessageOptionAtivity extends MessageCenterActivity {
}
