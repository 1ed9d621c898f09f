package com.dravavik.pushturbelshoot;

/**
 * Kinds of troubleshooting push messages.
 */
public class PushMessageTurbelshootType {
}
