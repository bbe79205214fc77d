/*
 * Empty class with no members, state or behaviour.
 */
package com.tj.scan.e.ui

class DialogBuilder
