package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game engine's player (stubs/, not the real engine): it keeps and prints every
 * message the app sends to a game object, so a run can see what the engine would receive.
 */
public class UnityPlayer {

    /** One message sent to the engine: the game object, the method on it and its argument. */
    public static final class Message {
        public final String gameObject;
        public final String methodName;
        public final String message;

        Message(String gameObject, String methodName, String message) {
            this.gameObject = gameObject;
            this.methodName = methodName;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + methodName + "(" + message + ")";
        }
    }

    public static final List<Message> sent = new CopyOnWriteArrayList<>(); // read by tests while the app adds

    public static synchronized void UnitySendMessage(String gameObject, String methodName, String message) {
        Message m = new Message(gameObject, methodName, message);
        sent.add(m);
        System.out.println("[engine] received " + m);
    }
}
