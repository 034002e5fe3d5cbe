package android.raltetix.rs.service;

/** Marks that the last command was a connection by code: status frames start with 1. */
final class ConnSession {
}
