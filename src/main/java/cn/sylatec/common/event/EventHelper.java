/*
 * Posts one UPDATE event tagged "exam" on the default EventBus, where its subscribers receive it;
 * the context argument is not used.
 */
package cn.sylatec.common.event;

import android.content.Context;

import cn.sylatec.question.event.EventBusModelEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the open screens that stored data changed.
 */
public class EventHelper {

    private static final EventHelper instance = new EventHelper();

    public static EventHelper getInstance() {
        return instance;
    }

    public void notifyExamChanged(Context context) {
        EventBus.getDefault().post(new EventBusModelEvent(EventBusModelEvent.Type.UPDATE, "exam"));
    }
}
