/*
 * Declares an empty public class with no fields, no methods and only the default constructor.
 */
package org.cocos2dx.lib;

public class OpenUDID_manager_$$ExternalSynthetic0 {}
