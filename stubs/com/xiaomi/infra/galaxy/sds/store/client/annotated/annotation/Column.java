// Stands in for the Galaxy SDS annotation @Column that maps a record class onto a table.
package com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();
    String family() default "";
    boolean keyOnly() default false;
}
