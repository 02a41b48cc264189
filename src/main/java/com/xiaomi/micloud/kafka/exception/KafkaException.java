/*
 * Unchecked exception for Kafka errors; its constructors only pass the message and cause on to
 * RuntimeException.
 */
package com.xiaomi.micloud.kafka.exception;

public class KafkaException extends RuntimeException {
  public KafkaException() {
  }

  public KafkaException(String message) {
    super(message);
  }

  public KafkaException(Throwable cause) {
    super(cause);
  }

  public KafkaException(String message, Throwable cause) {
    super(message, cause);
  }
}
