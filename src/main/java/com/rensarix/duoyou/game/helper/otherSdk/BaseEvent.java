package com.rensarix.duoyou.game.helper.otherSdk;

/**
 *    desc   : EventBus 全局事件
 *
 * type is one of the SPConfig.GlobalEvent codes (10001-10008); data1 is an optional payload.
 */
public class BaseEvent {

    public int type;

    public Object data1;

    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, Object data1) {
        this.type = type;
        this.data1 = data1;
    }
}
