// Stands in for the Galaxy SDS annotation @PrimaryIndex that maps a record class onto a table.
package com.xiaomi.infra.galaxy.sds.store.client.annotated.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface PrimaryIndex {
    String family() default "";
    Key[] columns();
}
