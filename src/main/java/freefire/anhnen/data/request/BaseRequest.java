/*
 * Empty common parent type for request bodies; it adds no fields.
 */
package freefire.anhnen.data.request;

public abstract class BaseRequest {
}
