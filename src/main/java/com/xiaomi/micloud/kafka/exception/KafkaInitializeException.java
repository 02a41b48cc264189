/*
 * Unchecked exception for Kafka setup failures; the constructors just forward an optional message
 * and cause to RuntimeException, needing no throws clause.
 */
package com.xiaomi.micloud.kafka.exception;

public class KafkaInitializeException extends RuntimeException {
  public KafkaInitializeException() {
  }

  public KafkaInitializeException(String message) {
    super(message);
  }

  public KafkaInitializeException(Throwable cause) {
    super(cause);
  }

  public KafkaInitializeException(String message, Throwable cause) {
    super(message, cause);
  }

}
