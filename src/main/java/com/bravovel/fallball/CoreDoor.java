/*
 * Declares no members; Door only stores and returns an instance of it.
 */
package com.bravovel.fallball;

public interface CoreDoor{

}
