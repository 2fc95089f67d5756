package com.blizzard.toolmodularui.bean;

// An item of the modular UI list that a click hands to the screen's ItemClickCallback
public class ModularInner {
}
