/*
 * Marker interface that adds no members to Job, so any CoroutineJob can be used wherever a Job is
 * expected.
 */
package app.coroutines;

public interface CoroutineJob extends Job {
}
