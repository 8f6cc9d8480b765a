package netconfig;

import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * Implemented by requests that were built from a request model, so the network configuration can
 * see which model a request carries.
 */
public interface ResponseListener {
    InputBase getInput();
}
