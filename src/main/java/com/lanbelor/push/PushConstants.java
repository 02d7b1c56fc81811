/*
 * Declares an empty final class with no constants or other members.
 */
package com.lanbelor.push;

final public class PushConstants
{
}
