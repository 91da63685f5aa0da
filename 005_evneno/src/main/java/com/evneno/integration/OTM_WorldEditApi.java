/*
 * Declares an empty class in the integration package with no fields or methods.
 */
package com.evneno.integration;

public class OTM_WorldEditApi {
}
