// Stand-in for an APM agent's marker annotation (com.maa.android.agent.instrumentation.Instrumented), left on classes
// by its bytecode weaving; it does nothing.
package com.maa.android.agent.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Instrumented {
}
