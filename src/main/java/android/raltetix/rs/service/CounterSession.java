package android.raltetix.rs.service;

/** Marks that the last command was a counter (help) request: status frames start with 2. */
final class CounterSession {
}
