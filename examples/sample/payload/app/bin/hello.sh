#!/bin/sh
echo "Hello from Sample Product"
