package com.dradenor.voice.v1.evaluate.model_net;

/**
 * The envelope of every WebSocket message from the speech service: its type ("HEARTBEAT" or a
 * result), status and, in the second protocol, the final flag.
 */
public class RespResult {
    public String type;
    public int status;
    public int is_final;
}
