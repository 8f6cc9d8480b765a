/*
 * Describes an invocable member: a positional call or a map-based callBy, plus its parameters,
 * return type, visibility and modality flags.
 */
package app.reflect;

import java.util.List;
import java.util.Map;

public interface Callable extends Annotatable {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    AssistantInfoRepository getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
