package com.welbetec;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The library's example: an application in package com.welbetec, so its scan covers
 * com.welbetec.mybatis.plus as a caller's application would. The tests start the same class.
 */
@SpringBootApplication
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
