package com.telsara.tool.sticker.textstyle;

/**
 * Element type of the model list handed to CoolTextAdapter; nothing reads one.
 */
public class tool_model {
}
