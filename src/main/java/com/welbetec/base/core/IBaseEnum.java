package com.welbetec.base.core;

import java.io.Serializable;

/**
 * Base contract of the program's enums; T is the type of the value an enum stands for.
 */
public interface IBaseEnum<T extends Serializable> {
}
