package me.kai.smalle;

import stubs.PluginTest;

/** 002 has no job beyond those that both plugins share. */
public class MainTest extends PluginTest
{
}
