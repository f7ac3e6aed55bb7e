package cn.sylatec.question.event;

/**
 * A change of the question data, with the model it concerns.
 */
public class EventBusModelEvent {

    public enum Type {
        UPDATE
    }

    private final Type type;
    private final Object model;

    public EventBusModelEvent(Type type, Object model) {
        this.type = type;
        this.model = model;
    }

    public Type getType() {
        return type;
    }

    public Object getModel() {
        return model;
    }
}
