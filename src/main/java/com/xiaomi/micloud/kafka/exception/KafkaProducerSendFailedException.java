/*
 * Unchecked exception signalling that a producer send did not succeed; the constructors only
 * forward the message and cause to RuntimeException, so callers need not declare it.
 */
package com.xiaomi.micloud.kafka.exception;

public class KafkaProducerSendFailedException extends RuntimeException  {
  public KafkaProducerSendFailedException() {
  }

  public KafkaProducerSendFailedException(String message) {
    super(message);
  }

  public KafkaProducerSendFailedException(Throwable cause) {
    super(cause);
  }

  public KafkaProducerSendFailedException(String message, Throwable cause) {
    super(message, cause);
  }
}
