package app.ui;

/**
 * What a deep-link session callback receives. The tasks that carry one (PayloadNoopTask,
 * PayloadNoopTaskAlt) only hold it.
 */
final class Payload {
}
