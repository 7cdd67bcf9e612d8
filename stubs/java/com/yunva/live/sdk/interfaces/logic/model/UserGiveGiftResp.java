/*
 * Stand-in for the Yunva live SDK's answer to a gift given in the room (the outside live-room SDK,
 * not available here). The game only passes it on, so it holds nothing.
 */
package com.yunva.live.sdk.interfaces.logic.model;

public class UserGiveGiftResp {
}
